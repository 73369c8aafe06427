/*
 * Plain holder that a JSON parser fills through its setters: object is the list of cards, each
 * with an id, a bank name and a card number. AccountWayListAdapter shows bankName and cardNum and
 * writes whole ObjectBean instances back to JSON.
 */
package com.brivotix.doctor.ui.account.entity;

import java.util.List;

/**
 * The reply of selectBankCard: the doctor's bank cards.
 */
public class AccountWayEntity {

    private List<ObjectBean> object;

    public List<ObjectBean> getObject() {
        return object;
    }

    public void setObject(List<ObjectBean> object) {
        this.object = object;
    }

    /**
     * One card; its getters also decide which fields appear when a card is turned back into JSON.
     */
    public static class ObjectBean {

        private int id;
        private String bankName;
        private String cardNum;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getCardNum() {
            return cardNum;
        }

        public void setCardNum(String cardNum) {
            this.cardNum = cardNum;
        }
    }
}
