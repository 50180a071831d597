/* PLACEHOLDER (discard at merge): smallest compiling form for branch player, from its callers. */
package com.weldemex.kuozhi.core.module;

public class Const {
    public static final Float[] SPEED = {0.5f, 1.0f, 1.25f, 1.5f, 2.0f};
}
