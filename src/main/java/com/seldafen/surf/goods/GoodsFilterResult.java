/*
 * Filters a goods list by category, brand and shop scope, appending each matching item to a
 * caller-supplied result list. setGoodsFilterResult copies the brand and shop selections into
 * static fields, then calls setBrand for each item, so setBrand reads whatever the latest call
 * stored. Concurrent calls share these fields. Items keep their source-list order.
 */
package com.seldafen.surf.goods;

import com.seldafen.surf.goods.adapter.item.GoodsFilterItem;
import com.seldafen.surf.goods.adapter.item.GoodsItem;

import java.util.ArrayList;

public class GoodsFilterResult {
    /**
     * Shared with setBrand; an empty value means no brand restriction.
     */
    private static String   strBrand_no = "";
    private static String   strAllShop  = "";
    private static String   strTourRegShop  = "";

    public static ArrayList<GoodsItem> setGoodsFilterResult(ArrayList<GoodsItem> slist, ArrayList<GoodsItem> flist, GoodsFilterItem gfitem) {
        strBrand_no     = gfitem.getStrBrandNo();
        strAllShop      = gfitem.getStrAllGoods();
        strTourRegShop  = gfitem.getStrTourRegGoods();

        String  strCategoryNo = gfitem.getStrCategoryNo();

        for (int i = 0; i < slist.size(); i++) {
            GoodsItem item = slist.get(i);

            boolean flag = false;

            if (strCategoryNo.equals("1")) {
                //카테고리선택값이 전체인경우
                flag = setBrand(item);
            } else {
                // Example: category "3,7" keeps items whose category number is 3 or 7, subject to
                // the brand and shop checks.
                if (strCategoryNo.contains(",")) {
                    //카테고리선택값이 두개이상선택한경우
                    String strNo[] = strCategoryNo.split(",");

                    for (String no : strNo) {
                        if (no.equals(item.getItem_cate_md_no())) {
                            flag = setBrand(item);
                        }
                    }
                } else {
                    //카테고리선택값이 한개만 선택한 경우
                    flag = !strCategoryNo.equals(item.getItem_cate_md_no()) ? false : setBrand(item);
                }
            }

            if (flag) {
                // flist is appended to, not cleared, so its earlier contents stay in the returned
                // list.
                flist.add(item);
            }
        }
        return flist;
    }

    private static boolean setBrand(GoodsItem item) {
        boolean flag = false;

        if (strBrand_no.length() > 0) {
            // Brand "1" accepts every brand, as an empty brand does.
            if (strBrand_no.equals("1")) {
                // All-goods "1" takes priority. Otherwise tour-registration "1" keeps only items
                // whose wish flag is "1". With neither set, the item is dropped.
                if (strAllShop.equals("1")) {
                    flag = true;
                } else if (strTourRegShop.equals("1")) {
                    flag = item.getIs_wish().equals("1") ? true : false;
                }
            } else {
                if (strBrand_no.equals(item.getBrand_no())) {
                    if (strAllShop.equals("1")) {
                        flag = true;
                    } else if (strTourRegShop.equals("1")) {
                        flag = item.getIs_wish().equals("1") ? true : false;
                    }
                }
            }
        } else {
            if (strAllShop.equals("1")) {
                flag = true;
            } else if (strTourRegShop.equals("1")) {
                flag = item.getIs_wish().equals("1") ? true : false;
            }
        }

        return flag;
    }
}
