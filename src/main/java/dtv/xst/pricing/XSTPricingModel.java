package dtv.xst.pricing;

/**
 * The pricing state of a transaction, as the pricing engine keeps it for the transaction.
 */
public class XSTPricingModel {
}
