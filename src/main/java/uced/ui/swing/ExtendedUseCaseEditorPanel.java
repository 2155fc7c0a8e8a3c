/*
 * Empty class: it declares no fields, constructors or methods.
 */
package uced.ui.swing;

public class ExtendedUseCaseEditorPanel
{
}
