package com.weldemex.itemcard.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * The server's verdict on an answered question, e.g. status "right" or "wrong".
 */
@Data
public class ItemReport implements Serializable {
    private String status;
}
