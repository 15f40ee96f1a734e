/*
 * Stand-in for the PictureSelector library's image loader interface (not served here). The system
 * picker that the stand-in opens shows the images itself, so nothing is asked of the loader.
 */
package com.luck.picture.lib.engine;

public interface ImageEngine {
}
