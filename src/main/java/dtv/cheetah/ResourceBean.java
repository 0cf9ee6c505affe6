/*
 * Holds a fixed identifier string paired with a payload of type T.
 */
package dtv.cheetah;

public class ResourceBean<T> {

	public final String _uuId;
	public final T _resourceData;

	public ResourceBean(String argUUId, T argResourceData) {
		_uuId  = argUUId;
		_resourceData = argResourceData;
	}

}
