package javax.management;

/**
 * Stands for an object name whose text is not well formed. Unchecked: the ObjectName constructors
 * declare nothing, while callers catch it around them and declare it.
 */

public class MalformedObjectNameException extends RuntimeException {

}
