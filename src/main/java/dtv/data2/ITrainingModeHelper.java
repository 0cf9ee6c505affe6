package dtv.data2;

/**
 * The training-mode helper of the program. It is the helper of the application framework under the
 * name the data layer and its callers use, so that every caller reaches the same helper.
 */
public interface ITrainingModeHelper
    extends dtv.pos.iframework.assistance.ITrainingModeHelper {
}
