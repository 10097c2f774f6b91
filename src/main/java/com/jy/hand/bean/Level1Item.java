/*
 * Represents one list entry of dish data in public string fields and reports a fixed item type of
 * 1 through MultiItemEntity.
 */
package com.jy.hand.bean;

import com.jy.hand.commom.loadmore.MultiItemEntity;

public class Level1Item implements MultiItemEntity {


    public String dishes_price;
    public String dishes_name;
    public String dishes_id;
    public String dishes_url;
    public String dishes_sale;
    public String dishes_desc;
    public String dishes_classify_id;

    /**
     * Parameters come in a different order from the fields: name first, then price, url, sale,
     * desc, id and classify id. Since all are strings, swapped arguments still compile and land in
     * the wrong fields.
     */
    public Level1Item(String dishes_name,String dishes_price,String dishes_url,String dishes_sale,String dishes_desc,String dishes_id,String dishes_classify_id) {
        this.dishes_price = dishes_price;
        this.dishes_name = dishes_name;
        this.dishes_id = dishes_id;
        this.dishes_url = dishes_url;
        this.dishes_sale = dishes_sale;
        this.dishes_desc = dishes_desc;
        this.dishes_classify_id = dishes_classify_id;
    }

    public Level1Item(String dishes_name) {
        this.dishes_name = dishes_name;
    }

    public Level1Item(String dishes_name, String dishes_id) {
        this.dishes_name = dishes_name;
        this.dishes_id = dishes_id;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
