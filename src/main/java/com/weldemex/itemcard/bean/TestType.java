package com.weldemex.itemcard.bean;

/**
 * Where a favorited question comes from. name is the targetType value the API sends.
 */
public enum TestType {
    ASSESSMENT("assessment"),
    HOMEWORK("homework"),
    EXERCISE("exercise");

    public final String name;

    TestType(String name) {
        this.name = name;
    }
}
