/*
 * Stores one menu record in Realm, and the class is open because Realm subclasses model classes.
 */
package com.seldafen.surf.gourmet.adapter.item

import io.realm.RealmObject

open class MenuRealm : RealmObject() {
  var poi_no = ""
  var type = ""
  var value = ""
  var version = 0
}
