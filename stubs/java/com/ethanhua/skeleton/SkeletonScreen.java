/*
 * Stand-in for the skeleton-screen library com.ethanhua.skeleton (not served by Maven Central):
 * a loading placeholder laid over a view or a list until the real content is there.
 */
package com.ethanhua.skeleton;

public interface SkeletonScreen {

    void show();

    void hide();
}
