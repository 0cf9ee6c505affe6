package dtv.pos.iframework.action;

/**
 * A view that owns actions of its own, which are offered while it is shown.
 */
public interface IActionOwner {
}
