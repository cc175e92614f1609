/*
 * Wraps one image list of FileListItem entries, which starts empty.
 */
package com.seldafen.surf.gourmet.adapter.item

import com.seldafen.surf.adapter.item.FileListItem

class PoiMenupanImgResponse {
  var image = ArrayList<FileListItem>()
}
