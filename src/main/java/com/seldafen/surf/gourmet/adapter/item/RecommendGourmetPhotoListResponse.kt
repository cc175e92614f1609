/*
 * Holds a photo list, and photo_total is a separate string that is not derived from the list's
 * size.
 */
package com.seldafen.surf.gourmet.adapter.item

import com.seldafen.surf.adapter.item.FileListItem

class RecommendGourmetPhotoListResponse {
  var photo_total = ""
  var photo_list = ArrayList<FileListItem>()
}
