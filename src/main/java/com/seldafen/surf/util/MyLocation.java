package com.seldafen.surf.util;

/**
 * 현재 위치 (Launcher2 가 필드로만 선언한다. 위치는 util.helper.LocationHelper / MyFusedLocationHelper 가 다룬다.)
 */
public class MyLocation {
}
