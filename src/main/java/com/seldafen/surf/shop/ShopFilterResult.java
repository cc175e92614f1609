/*
 * Filters a source list of shop items into a caller-supplied result list by a ShopFilterItem, in
 * three variants: general filtering, favorite-shop filtering by category, and coupon-related
 * filtering. Each public method first copies the filter's values into static fields. It then walks
 * the source list, applies a distance or region gate, and passes the surviving shops to private
 * helpers that read those same static fields. setShopService is the final payment and tax-free
 * check, used by both the general and the coupon paths. Because this state is static, a helper's
 * answer depends on which public method last ran and with which filter.
 */
package com.seldafen.surf.shop;

import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shop.adapter.item.ShopFilterItem;

import java.util.ArrayList;

public class ShopFilterResult {

    /**
     * Empty strings mean an option is unset, and the coupon helpers test these with length() > 0
     * or equals("1"). setShopFilterResult2 assigns all five; setMyFavorShopFilterResult assigns
     * only strCategory_no.
     */
    private static String strAllShop = "";
    private static String strCouponRegShop = "";
    private static String strCategory_no = "";
    private static String strBrand_no = "";
    private static String strTourRegShop = "";

    /**
     * Flags taken from the current filter; setShopService compares each payment flag with the
     * shop's matching value.
     */
    private static boolean isDistance = false;
    private static boolean isRegion = false;
    private static boolean isTaxFree = false;
    private static boolean isCard = false;
    private static boolean isUnionPay = false;
    private static boolean isAliPay = false;
    private static boolean isWeChatPay = false;
    private static boolean isCoupon = false;

    /**
     * @Method Name : setShopFilterResult
     * @Description : 필터 적용 처리
     */
    public static ArrayList<CommShopListItem> setShopFilterResult(ArrayList<CommShopListItem> arrList,
                                                                  ArrayList<CommShopListItem> arrOriList,
                                                                  ShopFilterItem shopFilterItem) {

        // A distance of 0 means no distance limit. Any other value sends every item through the
        // distance gate, and the region setting is then ignored.
        isDistance = shopFilterItem.getdDistance() == 0 ? false : true;
        // A region of "0" means no region filter.
        isRegion = shopFilterItem.getStrRegionNo().equals("0") ? false : true;

        // A payment option counts as requested only when its string is exactly "1"; setShopService
        // later requires every requested option.
        isTaxFree = shopFilterItem.getStrUseTaxFree().equals("1") ? true : false;
        isCard = shopFilterItem.getStrUseCard().equals("1") ? true : false;
        isUnionPay = shopFilterItem.getStrUseUnionPay().equals("1") ? true : false;
        isAliPay = shopFilterItem.getStrUseAliPay().equals("1") ? true : false;
        isWeChatPay = shopFilterItem.getStrUseWeChatPay().equals("1") ? true : false;

        boolean isFilter = false;

        // Matches are appended to arrList, and that same list object is returned, so anything
        // already in arrList stays ahead of the new matches.
        for (int k = 0; k < arrOriList.size(); k++) {
            isFilter = false;
            CommShopListItem commShopListItem = arrOriList.get(k);
            if (isDistance) {
                // The shop's distance string is parsed and multiplied by 1000 before the
                // comparison. For example, a filter of 500 and a shop distance of "0.3" give 300,
                // so the shop passes. A non-numeric distance makes Double.parseDouble throw
                // NumberFormatException.
                if (shopFilterItem.getdDistance() >=
                        (Double.parseDouble(commShopListItem.getDistance()) * 1000)) {
                    isFilter = setShopService(commShopListItem);
                }
            } else {
                // With neither distance nor region set, isFilter stays false and no item is added.
                // Region "1" accepts every city; any other region number must equal the shop's
                // city_de exactly.
                if (isRegion) {
                    if (shopFilterItem.getStrRegionNo().equals("1")) {
                        isFilter = setShopService(commShopListItem);
                    } else {
                        if (shopFilterItem.getStrRegionNo().equals(commShopListItem.getCity_de())) {
                            isFilter = setShopService(commShopListItem);
                        }
                    }
                }
            }

            if (isFilter) {
                arrList.add(commShopListItem);
            }
        }

        return arrList;
    }

    /**
     * @Method Name : setMyFavorShopFilterResult
     * @Description : 찜한 쇼핑몰 필터 조회 처리
     */
    public static ArrayList<CommShopListItem> setMyFavorShopFilterResult(ArrayList<CommShopListItem> arrList,
                                                                         ArrayList<CommShopListItem> arrOriList,
                                                                         ShopFilterItem shopFilterItem) {

        // Only distance and category decide this variant. Payment flags are not consulted, so
        // values left over from an earlier call have no effect here.
        isDistance = shopFilterItem.getdDistance() == 0 ? false : true;

        strCategory_no = shopFilterItem.getStrCategoryNo();

        boolean isFilter = false;

        for (int k = 0; k < arrOriList.size(); k++) {
            isFilter = false;
            CommShopListItem commShopListItem = arrOriList.get(k);
            if (isDistance) {
                if (shopFilterItem.getdDistance() >=
                        (Double.parseDouble(commShopListItem.getDistance()) * 1000)) {
                    // A value containing a comma is treated as a list of specific categories
                    // unless the text after its first character is "1". For example, ",1" gives
                    // "1" and passes every shop, while "3,7" splits into "3" and "7", and a shop
                    // passes when its category_md_no equals one of them. A value without a comma,
                    // including an empty one, passes every shop.
                    if (strCategory_no.contains(",") && !strCategory_no.substring(1).equals("1")) {
                        String[] category_no = strCategory_no.split(",");
                        for (String cd : category_no) {
                            if (cd.equals(commShopListItem.getCategory_md_no())) {
                                isFilter = true;
                            }
                        }
                    } else { //전체
                        isFilter = true;
                    }
                }
            } else {
                // Same category rule as the distance branch, used when no distance limit is set,
                // so each shop is judged by category alone.
                if (strCategory_no.contains(",") && !strCategory_no.substring(1).equals("1")) {
                    String[] category_no = strCategory_no.split(",");
                    for (String cd : category_no) {
                        if (cd.equals(commShopListItem.getCategory_md_no())) {
                            isFilter = true;
                        }
                    }
                } else { //전체
                    isFilter = true;
                }
            }

            if (isFilter) {
                arrList.add(commShopListItem);
            }
        }

        return arrList;
    }


    /**
     * @Method Name : setShopFilterResult2
     * @Description : 쿠폰 관련 쇼메일 전용
     */
    public static ArrayList<CommShopListItem> setShopFilterResult2(ArrayList<CommShopListItem> arrList,
                                                                   ArrayList<CommShopListItem> arrOriList,
                                                                   ShopFilterItem shopFilterItem) {
        // Sets the same payment flags as setShopFilterResult, then loads the coupon, scope,
        // category, brand and tour settings that setCoupon and its helpers read.
        isDistance = shopFilterItem.getdDistance() == 0 ? false : true;
        isRegion = shopFilterItem.getStrRegionNo().equals("0") ? false : true;

        isTaxFree = shopFilterItem.getStrUseTaxFree().equals("1") ? true : false;
        isCard = shopFilterItem.getStrUseCard().equals("1") ? true : false;
        isUnionPay = shopFilterItem.getStrUseUnionPay().equals("1") ? true : false;
        isAliPay = shopFilterItem.getStrUseAliPay().equals("1") ? true : false;
        isWeChatPay = shopFilterItem.getStrUseWeChatPay().equals("1") ? true : false;

        shopFilterItem.getStrCouponAllShop();
        strAllShop = shopFilterItem.getStrAllShop();
        strCouponRegShop = shopFilterItem.getStrCouponRegShop();
        strCategory_no = shopFilterItem.getStrCategoryNo();
        strBrand_no = shopFilterItem.getStrBrandNo();
        strTourRegShop = shopFilterItem.getStrTourRegShop();

        boolean isFilter;

        // Same distance-then-region gate as setShopFilterResult, but surviving shops go through
        // setCoupon instead of straight to the payment check.
        for (int k = 0; k < arrOriList.size(); k++) {
            isFilter = false;
            CommShopListItem commShopListItem = arrOriList.get(k);
            if (isDistance) {
                if (shopFilterItem.getdDistance() >=
                        (Double.parseDouble(commShopListItem.getDistance()) * 1000)) {
                    isFilter = setCoupon(commShopListItem);
                }
            } else {
                if (isRegion) {
                    if (shopFilterItem.getStrRegionNo().equals("1")) {
                        isFilter = setCoupon(commShopListItem);
                    } else {
                        if (shopFilterItem.getStrRegionNo().equals(commShopListItem.getCity_de())) {
                            isFilter = setCoupon(commShopListItem);
                        }
                    }
                }
            }

            if (isFilter) {
                arrList.add(commShopListItem);
            }
        }

        return arrList;
    }


    /**
     * Decides by priority: a non-empty category value first, then a non-empty brand, then the
     * all-shop flag, then the tour-shop flag, each ending in setShopService. When strCouponRegShop
     * is "1", the shop must also carry a non-empty coupon_no. If none of these options is set, the
     * shop is rejected.
     */
    private static boolean setCoupon(CommShopListItem commShopListItem) {
        if (strCouponRegShop.equals("1")) {
            if (commShopListItem.getCoupon_no().length() > 0) {
                if (strCategory_no.length() > 0) {
                    return setCategory(commShopListItem);
                } else {
                    if (strBrand_no.length() > 0) {
                        return setBrand(commShopListItem);
                    } else {
                        if (strAllShop.equals("1")) {
                            return setShopService(commShopListItem);
                        } else {
                            // Without the all-shop flag, a shop can pass only when the tour option
                            // is "1" and the shop's is_tour_shop is also "1".
                            if (strTourRegShop.equals("1")) {
                                if (commShopListItem.getIs_tour_shop().equals("1")) {
                                    return setShopService(commShopListItem);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            if (strCategory_no.length() > 0) {
                return setCategory(commShopListItem);
            } else {
                if (strBrand_no.length() > 0) {
                    return setBrand(commShopListItem);
                } else {
                    if (strAllShop.equals("1")) {
                        return setShopService(commShopListItem);
                    } else {
                        if (strTourRegShop.equals("1")) {
                            if (commShopListItem.getIs_tour_shop().equals("1")) {
                                return setShopService(commShopListItem);
                            }
                        }
                    }
                }
            }
        }
        // Reached when no branch returned a result, for example when a coupon is required but the
        // shop's coupon_no is empty.
        return false;
    }

    /**
     * Uses the same comma rule as setMyFavorShopFilterResult, but a matching shop must still pass
     * setShopService. Unlike setBrand, this path applies no all-shop or tour-shop scope.
     */
    private static boolean setCategory(CommShopListItem commShopListItem) {
        if (strCategory_no.contains(",")) {
            if (strCategory_no.substring(1).equals("1")) { //전체
                return setShopService(commShopListItem);
            } else {
                String[] category_no = strCategory_no.split(",");
                for (String cd : category_no) {
                    if (cd.equals(commShopListItem.getCategory_md_no())) {
                        return setShopService(commShopListItem);
                    }
                }
            }
        } else { //전체
            return setShopService(commShopListItem);
        }

        return false;
    }

    private static boolean setBrand(CommShopListItem commShopListItem) {
        if (strBrand_no.length() > 0) {
            // Brand "1" accepts any brand; any other value must equal the shop's brand_no. In both
            // cases the shop must then fall inside the all-shop or tour-shop scope.
            if (strBrand_no.equals("1")) { //전체
                if (strAllShop.equals("1")) {
                    return setShopService(commShopListItem);
                } else {
                    if (strTourRegShop.equals("1")) {
                        if (commShopListItem.getIs_tour_shop().equals("1")) {
                            return setShopService(commShopListItem);
                        }
                    }
                }
            } else { //브랜드 번호값과 같으면
                if (strBrand_no.equals(commShopListItem.getBrand_no())) {
                    if (strAllShop.equals("1")) {
                        return setShopService(commShopListItem);
                    } else {
                        if (strTourRegShop.equals("1")) {
                            if (commShopListItem.getIs_tour_shop().equals("1")) {
                                return setShopService(commShopListItem);
                            }
                        }
                    }
                }
            }
        } else {
            if (strAllShop.equals("1")) {
                return setShopService(commShopListItem);
            } else {
                if (strTourRegShop.equals("1")) {
                    if (commShopListItem.getIs_tour_shop().equals("1")) {
                        return setShopService(commShopListItem);
                    }
                }
            }
        }
        return false;
    }


    /**
     * @Method Name : setShopService
     * @Description : 지불 처리
     */
    private static boolean setShopService(CommShopListItem commShopListItem) {

        // Each local flag becomes true only when its option is requested and the shop's value is
        // "1"; options that were not requested leave it false.
        boolean isTax = false;
        boolean isPayCard = false;
        boolean isPayUnion = false;
        boolean isPayAli = false;
        boolean isPayWeChat = false;


        if (isTaxFree) {
            if (commShopListItem.getUse_tax().equals("1")) {
                isTax = true;
            }
        }

        if (isCard) {
            if (commShopListItem.getUse_card().equals("1")) {
                isPayCard = true;
            }
        }

        if (isUnionPay) {
            if (commShopListItem.getUse_unionpay().equals("1")) {
                isPayUnion = true;
            }
        }

        if (isAliPay) {
            if (commShopListItem.getUse_alipay().equals("1")) {
                isPayAli = true;
            }
        }

        if (isWeChatPay) {
            if (commShopListItem.getUse_wechatpay().equals("1")) {
                isPayWeChat = true;
            }
        }

        // Comparing each request flag with its local flag makes this an AND over the requested
        // options only. For example, with tax-free and card requested, a shop with use_tax "1" and
        // use_card "0" has isPayCard false against isCard true and is rejected. Extra payment
        // methods on a shop never cause a rejection, and with nothing requested every shop passes.
        if (isTaxFree == isTax) {
            if (isCard == isPayCard) {
                if (isUnionPay == isPayUnion) {
                    if (isAliPay == isPayAli) {
                        if (isWeChatPay == isPayWeChat) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


}
