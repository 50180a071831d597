package com.weldemex.kuozhi.core.module.study.note.service;

import com.weldemex.kuozhi.core.bean.app.http.DataPageResult;
import com.weldemex.kuozhi.core.bean.study.note.Note;

import rx.Observable;

/**
 * The notes of a course; the token decides each note's liked state.
 */
public interface INoteService {

    Observable<DataPageResult<Note>> getCourseNotes(int courseId, int start, int limit, String token);

    Observable<Note> getCourseNote(int courseId, int noteId, String token);
}
