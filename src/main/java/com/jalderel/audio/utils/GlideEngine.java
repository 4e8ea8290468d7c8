package com.jalderel.audio.utils;

import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * The image engine handed to the album.
 */
public class GlideEngine implements ImageEngine {
}
