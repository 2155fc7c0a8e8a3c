/*
 * Lazily created single BlockWriter for description blocks, built around the shared null block;
 * getDefault is synchronized, so concurrent first calls create one instance.
 */
package uced.usecase.description;

import uced.util.BlockWriter;

public class UseCaseDescriptionBlockWriter extends BlockWriter
{
	private static UseCaseDescriptionBlockWriter instance;

	private UseCaseDescriptionBlockWriter()
	{
		super(NullUseCaseDescriptionBlock.getDefault());
	}

	public synchronized static BlockWriter getDefault()
	{
		if (instance  == null)
		{
			instance = new UseCaseDescriptionBlockWriter();
		}
		return instance;
	}

}
