/*
 * Fetches a course's notes from the server through NoteAPI, either a page from an item offset or
 * one note by id. Each call builds its API handle with HttpUtils.createApi and passes the result
 * through RxUtils.switch2Main. Subscribers then receive the page or the note.
 */
package com.weldemex.kuozhi.core.module.study.note.service;

import com.weldemex.kuozhi.core.bean.app.http.DataPageResult;
import com.weldemex.kuozhi.core.bean.study.note.Note;
import com.weldemex.kuozhi.core.module.study.note.dao.api.NoteAPI;
import com.weldemex.kuozhi.core.util.RxUtils;
import com.weldemex.kuozhi.core.util.http.HttpUtils;

import rx.Observable;

public class NoteServiceImpl implements INoteService {

    private NoteAPI api() {
        return HttpUtils.createApi(NoteAPI.class);
    }

    @Override
    public Observable<DataPageResult<Note>> getCourseNotes(int courseId, int start, int limit, String token) {
        return api().getCourseNotes(courseId, start, limit, token).compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<Note> getCourseNote(int courseId, int noteId, String token) {
        return api().getCourseNote(courseId, noteId, token).compose(RxUtils.switch2Main());
    }
}
