/*
 * Holds a product list reply: a code and message as text plus a list of Product entries, each with
 * an id, a number, a name and a flag for whether it can be bought. A reader checks code or message
 * first, then walks getData(), which is null when never set.
 */
package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The answer of /content/getProductList. Its fields are added as the screens that read them are brought into the build.
 */
public class ProductBean {
    private String code;
    private List<Product> data;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<Product> getData() {
        return data;
    }

    public void setData(List<Product> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class Product {
        private String product_id;
        /**
         * number is text, so sorting or comparing products by it needs parsing first; as text,
         * "100" sorts before "20".
         */
        private String number;
        private String name;
        /**
         * canBuy is a primitive boolean, so an entry that never received a value reads as false,
         * that is, not buyable.
         */
        private boolean canBuy;

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isCanBuy() {
            return canBuy;
        }

        public void setCanBuy(boolean canBuy) {
            this.canBuy = canBuy;
        }
    }
}
