package dtv.cheetah.hardware;

/**
 * Declares the base interface for Cheetah hardware event processor services.
 */
public interface CheetahHardwareEventProcessorServiceFactory {

    /**
     * Returns an hardware event translation flow that implements the {@link ICheetahHardwareEventTranslator} methods.
     * @param argKey the translator service key identifying it
     * @return the {@link ICheetahHardwareEventTranslator} service
     */
    ICheetahHardwareEventTranslator getHardwareEventTranslator(String argKey);

}
