package uced.scenario;

/**
 * Class used to throw simulation errors.
 */
public class SimulationError extends Exception {
	/**
	 * A fixed serial version keeps serialized instances compatible across builds.
	 */
	private static final long serialVersionUID = 3186772136328744L;

	/**
     * Default constructor
     */
    public SimulationError () {
        super();
    }

    /**
     * Constructor
     * @param msg Error message
     */
    public SimulationError (String msg) {
        super(msg);
    }
}
