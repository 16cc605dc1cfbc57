package javax.management;

/**
 * Used to store a pairing between an ObjectName and its corresponding class.
 *
 */
public class ObjectInstance {
  
  /**
   * className: The name of the class.
   */
  private String className = null;

  /**
   * name: The object name, using the class name as its domain.
   */
  private ObjectName name = null;

  /**
   * Constructor of the ObjectInstance
   *
   */
  public ObjectInstance( ObjectName objectName, String classname ) {
    // The class name replaces the domain; the keys are copied from objectName, while its original
    // domain is dropped.
    name = new ObjectName( classname, objectName.getKeyPropertyList() );
    className = new String( classname );
  }

  /**
   * Overloads rather than overrides Object.equals, so collections using equals(Object) compare by
   * identity; hashCode is not overridden.
   */
  public boolean equals( ObjectInstance obj ) {
    if( ( name.equals( ( obj.getObjectName() ) ) ) && className.equals( obj.getClassName() ) ) {
      return true;
    }
    return false;
  }

  /**
   * Gets the classname
   *
   */
  public String getClassName() {
    return className;
  }

  public ObjectName getObjectName() {
    return name;
  }

}
