package uced.usecase.description;

import uced.usecase.UseCase;

public class ExtendUseCaseDescription extends AbstractUseCaseDescription {
  private PartSeparator separator_;

  public ExtendUseCaseDescription() {
  }

  public ExtendUseCaseDescription(UseCase uc) {
    super(uc);
  }

  protected void init() {
    setProcedure_( new ExtendProcedure(this) );
    separator_ = new PartSeparator(procedure_);
  }
  /**
   * Rebuilds the image from scratch in this order: every trait but the last, the last trait, the
   * separator, then the procedure.
   */
  public void updateImage() {
    image_.removeAllElements();
    description_.addContent(image_);
    try {
      // getLastTrait throws when there are no traits. The image then begins at the separator.
      image_.add(description_.getLastTrait());
    } catch (IllegalArgumentException e) {}
    image_.add(separator_);
    procedure_.addContent(image_);
  }
  public boolean canAddExtensionPoint() {return false;}
  protected boolean canInsertExtensionPointAt(int lineNumber) {
    return false;
  }
  public boolean canInsertExtensionPoint(int lineNumber) {return false;}


  /** ExtendUseCase does not support insertion of extension point.
   *@return -1.
   */
  public int insertExtensionPointAfterLine(int lineNumber) {
    return -1;
  }
  /** ExtendUseCase does not support insertion of extension point.
   *@return -1.
   */
  public int insertAnyExtension() {
    return -1;
  }
  public boolean isIdenticalContentTo(Object obj) {
    if (!(obj instanceof ExtendUseCaseDescription)) {
      return false;
    }
    return super.isIdentical(obj);
  }
  /**
   * Equality depends only on the owning use case. Content comparison is done by
   * isIdenticalContentTo.
   */
  public boolean equals(Object o) {
    if (!(o instanceof ExtendUseCaseDescription)) {
      return false;
    }
    ExtendUseCaseDescription eucd =(ExtendUseCaseDescription)o;
    return usecase_.equals(eucd.usecase_);
  }
  /** Adds the extension part to the procedure, with name given
    * by extp.
    * @return A pointer to the Part.
    * Note: does NOT add an extension point.
    */
  public Part addPart(String extp) {
    // The part is appended at the end of the procedure, and no matching extension point is
    // created.
    Part p = new Part(extp,procedure_);
    procedure_.addChild(p);
    return p;
  }
  /**
   * Redirects are not supported here, so callers receive null.
   */
  public UCOperation createRedirectTo(String stepLabel) {
    return null;
  }

  /** Return an extension part as the first part in the procedure.
  */
  public UseCaseDescriptionBlock firstProcedureBlock() {
    return new Part("",procedure_);
  }

  /** Get the line number that contains the "--" separator at the end
    * of the traits, just before the first procedure step is entered.
    */
  public int getProcedureSeparatorLine() {
    // This is a position in the image, so it is only meaningful after updateImage has run.
    return image_.indexOf(separator_);
  }
}
