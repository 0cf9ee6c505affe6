/*
 * Passes the currency returned by the configuration manager to the injected barcode translator
 * each time the worker runs, keeping no state of its own.
 */
package dtv.pos.framework.startup;

import dtv.hardware.barcode.IBarcodeTranslator;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.worker.WorkerAdapter;

import javax.inject.Inject;

/**
 * Configures the local currency into the barcode translator.
 */
public class InitBarcodeTranslatorWorker extends WorkerAdapter {

    @Inject
    private IBarcodeTranslator _barcodeTranslator;

    @Override
    protected void performWorkImpl() {
        _barcodeTranslator.setLocalCurrency(ConfigurationMgr.getCurrency());
    }
}
