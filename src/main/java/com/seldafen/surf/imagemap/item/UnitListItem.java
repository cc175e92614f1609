/*
 * An empty data holder class with no fields or methods.
 */
package com.seldafen.surf.imagemap.item;
public class UnitListItem {}
