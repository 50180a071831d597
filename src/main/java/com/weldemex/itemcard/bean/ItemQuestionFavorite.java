package com.weldemex.itemcard.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * One favorited item-bank question. targetType matches a TestType name; createdTime is ISO-8601.
 */
@Data
public class ItemQuestionFavorite implements Serializable {
    private int id;
    private String itemId;
    private String targetType;
    private String createdTime;
    private Question question;
    private Assessment assessment;

    @Data
    public static class Question implements Serializable {
        private String stem;
    }

    @Data
    public static class Assessment implements Serializable {
        private String name;
    }
}
