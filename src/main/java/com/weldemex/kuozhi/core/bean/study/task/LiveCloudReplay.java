/*
 * Lombok data holder for a live cloud replay's url, token, room id and type.
 */
package com.weldemex.kuozhi.core.bean.study.task;

import java.io.Serializable;

import lombok.Data;

@Data
public class LiveCloudReplay implements Serializable {
    private String url;
    private String token;
    private String roomId;
    private String type;
}
