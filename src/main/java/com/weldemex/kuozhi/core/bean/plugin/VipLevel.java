/*
 * A Lombok @Data bean for a VIP level with its id and name.
 */
package com.weldemex.kuozhi.core.bean.plugin;

import lombok.Data;

@Data
public class VipLevel {
    private int id;
    private String name;
}
