package uced.usecase.description;

import uced.domain.Domain;
import uced.parser.IncorrectElementException;
import uced.usecase.NormalUseCase;
import uced.usecase.UseCase;
import uced.usecase.UseCaseModel;

/**
 * Trait that enables to set a following use case.
 *
 */
public class FollowingUCTrait extends Trait {
    static final String tip_ =
         "Titles of use case(s) that may directly follow \n"
        +"this use case.\n"
        +"A Precede relationship must link this use cases to \n"
        +"each of the listed Use Cases. The Use Case description \n"
        +"should also include \"resume\" directives to following \n"
        +"Use cases.";

    public FollowingUCTrait(String property,String value,Description parent) {
        super(property,value,parent);
    }

    protected String getTipMessage() {
        return tip_;
    }

    //checks that each listed use case is a normal use case; in reverse-create
    //mode, missing ones are created and linked by a precede relation instead.
    public void checkWithDomain(Domain d,UseCaseModel ucm) throws IncorrectElementException {
        String value = getValue();
        if(value==null)
            return;
        // An empty value means no following use case, so there is nothing to check.
        if(value.equals(""))
            return;

        //the following use cases of this trait
        String[] usecases = value.split(",");
        for(int i=0;i<usecases.length;i++) {
            String ucname = usecases[i].trim();
            // Skips blank entries such as those from "a,,b" or a trailing comma.
            if(ucname.equals(""))
                continue;
            UseCase uc = ucm.getUseCase(ucname);
            // An unknown name gives null, which also fails instanceof, so missing and non-normal
            // use cases are handled alike.
            if(!(uc instanceof NormalUseCase)) {
                if(!d.isReverseCreateDomain())
                    throw new IncorrectElementException("\""+ucname+"\" specified as following use case,"+
                        " is not a normal use case");
                //create a normal usecase with that name
                UseCase nuc = ucm.addNormalUseCase(ucname);
                // Reached only in reverse-create mode, and only for names just created; existing
                // normal use cases get no precede relation here.
                ucm.addPrecedeRelation(this.getUseCase(),nuc); //now creates the link
            }
        }
    }
}
