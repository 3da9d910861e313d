package com.melderio.mihome.bean;

/**
 * The data part of the validate_card reply, filled by Gson, so the field names follow the JSON:
 * the VIP type the card gives, the amount (in fen) still to pay on top of it, and a description
 * whose lines are separated by commas.
 */
public class ValidateCardBean {

    private int type;
    /**
     * In fen, 100 to the yuan, so 990 stands for 9.90.
     */
    private int total_fee;
    private String description;

    public int getType() {
        return type;
    }

    public int getTotal_fee() {
        return total_fee;
    }

    public String getDescription() {
        return description;
    }
}
