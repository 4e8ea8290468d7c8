/* Stand-in for EasyPhotos: the album's image loader; no member of it is called here. */
package com.huantansheng.easyphotos.engine;

public interface ImageEngine {
}
