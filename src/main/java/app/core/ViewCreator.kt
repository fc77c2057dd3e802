/*
 * Abstract base that hands `CreatorBase` the creator after `wrapCreator` and `asFactory`.
 */
package app.core

import com.belmerix.launcher3.util.asFactory
import com.belmerix.launcher3.util.wrapCreator

abstract class ViewCreator(creator: (Any?) -> Any?) :
    CreatorBase(creator = creator.wrapCreator().asFactory())
