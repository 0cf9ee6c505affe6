/*
 * Enumerates seven named price kinds, including regular, promotional and clearance prices.
 */
package dtv.pos.common;

public enum PriceTypes {
    REGULAR_PRICE, PROMO_PRICE, AIRPORT_PRICE, AIRPORT_TAX_EXEMPT, CLEARANCE_PRICE, LIST_PRICE, MAXIMUM_RETAIL_PRICE

}
