// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library) MultiItemEntity, under the name TypeEntity uses.
package core.app.adapter.base.list.entity;

public interface MultiTypeItem extends com.chad.library.adapter.base.entity.MultiItemEntity {
}
