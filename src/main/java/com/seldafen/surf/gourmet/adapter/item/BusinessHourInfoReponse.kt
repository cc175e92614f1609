/*
 * Holds a single list of weekly business-hour entries, which starts empty.
 */
package com.seldafen.surf.gourmet.adapter.item

import com.seldafen.surf.mall.adapter.item.BusinessHourWeekItem

class BusinessHourInfoReponse {
  var business_hours_week = ArrayList<BusinessHourWeekItem>()
}
