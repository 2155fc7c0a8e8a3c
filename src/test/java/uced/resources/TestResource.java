/*
 * Test resource set, built lazily as one shared instance, that registers the "test" entry with the
 * Resource base.
 */
package uced.resources;

import uced.util.Resource;

public class TestResource extends Resource{

  private static TestResource this_;

  private TestResource(){
    init();
  }

  private void init(){
    add( "test" );
  }

  /**
   * Synchronized so that concurrent first calls create only one instance.
   */
  public static synchronized TestResource getDefault(){
    if( this_ == null )
      this_ = new TestResource();
    return this_;
  }
}
