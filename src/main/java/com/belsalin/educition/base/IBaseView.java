package com.belsalin.educition.base;

/**
 * Base of the screen interfaces in the iv package.
 */
public interface IBaseView extends IView {
}
