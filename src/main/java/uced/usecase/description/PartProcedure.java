package uced.usecase.description;

/**
 * This class represents the list of steps inside a Part.
 */
public class PartProcedure extends NormalProcedure {

    public PartProcedure(AbstractUseCaseDescription parent) {
	super(parent, new AlternateProcedureNumberSystem());
    }
	
    /**
     * A part may only contain PartStep and PartRepeatBlock children, which are prefixed by two
     * spaces.
     */
    protected void init() {
	addChildType(PartStep.class);
	addChildType(PartRepeatBlock.class);
	PRELABEL_ = "  ";
		
    }
	
    public String preLabel(){
	return PRELABEL_;
    }
}
