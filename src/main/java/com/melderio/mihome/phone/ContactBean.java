package com.melderio.mihome.phone;

/**
 * One row of the family number list: a name, its number, and the catalog letter the list is
 * sorted and indexed by (taken from the name, "#" when it starts with no letter).
 */
public class ContactBean implements Comparable<ContactBean> {

    private String name;
    private String number;
    private String catalog;

    public ContactBean(String name) {
        this.name = name;
        this.catalog = SortLetterUtil.getSortLetters(name);
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCatalog() {
        return catalog;
    }

    /**
     * Orders by catalog letter, with "#" after every letter, so the side bar's sections follow
     * one another.
     */
    @Override
    public int compareTo(ContactBean other) {
        if ("#".equals(catalog)) {
            return "#".equals(other.catalog) ? 0 : 1;
        }
        if ("#".equals(other.catalog)) {
            return -1;
        }
        return catalog.compareTo(other.catalog);
    }
}
