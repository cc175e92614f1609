/*
 * Holds one order-list row as twelve String fields with read-only getters. No constructor or
 * setter assigns the fields, so each getter returns null unless something outside these methods
 * fills them.
 */
package com.seldafen.surf.gourmet.adapter.item;

public class MenuOrderListItem
{
    private String order_no;
    private String user_no;
    private String menupan_no;
    private String order_date;
    private String status;
    /**
     * Price and amount are kept as text, and nothing here parses or checks them, so arithmetic on
     * them has to handle null and non-numeric values.
     */
    private String price;
    private String amount;
    private String poi_no;
    private String poi_name;
    private String local_poi_name;
    private String image;
    private String menu_cnt;

    public String getOrder_no()
    {
        return order_no;
    }

    public String getUser_no()
    {
        return user_no;
    }

    public String getMenupan_no()
    {
        return menupan_no;
    }

    public String getOrder_date()
    {
        return order_date;
    }

    public String getStatus()
    {
        return status;
    }

    public String getPrice()
    {
        return price;
    }

    public String getAmount()
    {
        return amount;
    }

    public String getPoi_no()
    {
        return poi_no;
    }

    public String getPoi_name()
    {
        return poi_name;
    }

    public String getLocal_poi_name()
    {
        return local_poi_name;
    }

    public String getImage()
    {
        return image;
    }

    public String getMenu_cnt()
    {
        return menu_cnt;
    }
}
