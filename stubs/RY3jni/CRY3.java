package RY3jni;

/**
 * 设备替身: 本机没有 U-KEY 加密锁, 也不加载厂商的本地库, 所以永远找不到加密锁。
 */
public class CRY3 implements IRY3 {

	@Override
	public int find() {
		return 0;
	}
}
