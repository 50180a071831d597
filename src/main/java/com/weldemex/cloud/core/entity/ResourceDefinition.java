package com.weldemex.cloud.core.entity;

/**
 * The qualities a cloud resource may be played in; the server names them in lower case.
 */
public enum ResourceDefinition {
    SD, HD, SHD
}
