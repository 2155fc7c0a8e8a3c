/*
 * Marker type for events that are operations. It adds no methods.
 */
package uced.stategraph;

public interface OperationEvent extends StateGraphEvent {
}
