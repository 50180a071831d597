/*
 * Retrofit endpoints for a course's notes: one offset-and-limit page of them, or a single note by
 * id, each sent with the user's token.
 */
package com.weldemex.kuozhi.core.module.study.note.dao.api;

import com.weldemex.kuozhi.core.bean.app.http.DataPageResult;
import com.weldemex.kuozhi.core.bean.study.note.Note;
import com.weldemex.kuozhi.core.util.http.HttpUtils;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

public interface NoteAPI {

    /**
     * offset and limit go out as query parameters, and the page arrives wrapped in a
     * DataPageResult.
     */
    @GET("api/courses/{courseId}/notes")
    Observable<DataPageResult<Note>> getCourseNotes(@Path("courseId") int courseId, @Query("offset") int offset,
                                                    @Query("limit") int limit, @Header(HttpUtils.TOKEN_HEADER) String token);

    @GET("api/courses/{courseId}/notes/{noteId}")
    Observable<Note> getCourseNote(@Path("courseId") int courseId, @Path("noteId") int noteId,
                                   @Header(HttpUtils.TOKEN_HEADER) String token);
}
