package tv.elvodex.common.base;

/**
 * Marks the model (repository, api) side of a screen's presenter.
 */
public interface BaseModel {
}
