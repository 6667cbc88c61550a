package unnamed;

/**
 * Mtop监听器
 */

public interface MtopListener2 extends RequestListener {

}
