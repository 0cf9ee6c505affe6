package dtv.pos.ui;

/**
 * Definition of the different types of responsiveness that the framework supports.
 *
 */
public interface UIResponsivenessTypes {
    /**
     * Each flag has its own bit, so masks combine with | and are tested with &.
     */
    public long KEYBOARD = 0x00000001;
    public long MOUSE = 0x00000010;
    public long HARDWARE = 0x0000100;
    public long INPUT = KEYBOARD | MOUSE | HARDWARE;
    public long PAINTING = 0x00001000;
    public long ALL = KEYBOARD | MOUSE | HARDWARE | PAINTING;

}
