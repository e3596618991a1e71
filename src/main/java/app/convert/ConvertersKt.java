/*
 * Maps type descriptors and filter values to shared FilterSpec singletons. Each method returns a
 * fixed INSTANCE. The converters that take an argument only check it for null and otherwise ignore
 * it, so two different TextType values, for example, give the same TextFilterSpec. The
 * parameterless methods just hand out the remaining specs. No state is kept here, and because
 * every spec is one shared object, callers get the identical instance on each call, never a fresh
 * one.
 */
package app.convert;

import types.BooleanType;
import types.EnumType;
import types.TextType;
import types.NumberType;
import types.DateType;
import types.ListType;
import types.MapType;
import types.SetType;
import kotlin.jvm.internal.Intrinsics;
import types.RangeType;

import filters.AnyFilterSpec;
import filters.LowFilterSpec;
import filters.BoolFilterSpec;
import filters.EnumFilterSpec;
import filters.MediumFilterSpec;
import filters.IntFilterSpec;
import filters.HighFilterSpec;
import filters.LongFilterSpec;
import filters.UrgentFilterSpec;
import filters.FloatFilterSpec;
import filters.HiddenFilterSpec;
import filters.SpecialFilterSpec;
import filters.SecondaryFilterSpec;
import filters.PendingFilterSpec;
import filters.TextFilterSpec;
import filters.NullFilterSpec;
import filters.NumberFilterSpec;
import filters.EmptyFilterSpec;
import filters.DateFilterSpec;
import filters.DeletedFilterSpec;
import filters.ListFilterSpec;
import filters.BlobFilterSpec;
import filters.CompletedFilterSpec;
import filters.MapFilterSpec;
import filters.ArchivedFilterSpec;
import filters.SetFilterSpec;
import filters.DefaultFilterSpec;
import filters.RangeFilterSpec;

import spec.FilterSpec;

import data.BlobValue;

import model.SecondaryFilter;
import model.IntValue;
import model.LongValue;
import model.FloatValue;
import model.SpecialValue;

/**
 * Holds only static methods; being abstract, it cannot be instantiated directly.
 */
public abstract class ConvertersKt {
    /**
     * Only whether the argument is null matters: any SpecialFilter passed gives
     * SpecialFilterSpec.INSTANCE.
     */
    public static final FilterSpec toSpecialFilter(SpecialValue.SpecialFilter specialFilter) {
        // Throws NullPointerException for a null argument, with a message naming it as the
        // receiver, before any spec is returned; the same guard opens every converter that takes
        // an argument.
        Intrinsics.checkNotNull(specialFilter, "<this>");
        return SpecialFilterSpec.INSTANCE;
    }

    /**
     * The SecondaryFilter's contents are never read; only its presence is checked.
     */
    public static final FilterSpec toSecondaryFilter(SecondaryFilter secondaryFilter) {
        Intrinsics.checkNotNull(secondaryFilter, "<this>");
        return SecondaryFilterSpec.INSTANCE;
    }

    /**
     * No argument and no check: returns the shared DefaultFilterSpec, the same object on each
     * call, as do the parameterless methods that follow.
     */
    public static final FilterSpec defaultFilter() {
        return DefaultFilterSpec.INSTANCE;
    }

    public static final FilterSpec nullFilter() {
        return NullFilterSpec.INSTANCE;
    }

    public static final FilterSpec emptyFilter() {
        return EmptyFilterSpec.INSTANCE;
    }

    public static final FilterSpec pendingFilter() {
        return PendingFilterSpec.INSTANCE;
    }

    public static final FilterSpec completedFilter() {
        return CompletedFilterSpec.INSTANCE;
    }

    public static final FilterSpec archivedFilter() {
        return ArchivedFilterSpec.INSTANCE;
    }

    public static final FilterSpec deletedFilter() {
        return DeletedFilterSpec.INSTANCE;
    }

    public static final FilterSpec anyFilter() {
        return AnyFilterSpec.INSTANCE;
    }

    public static final FilterSpec lowFilter() {
        return LowFilterSpec.INSTANCE;
    }

    public static final FilterSpec mediumFilter() {
        return MediumFilterSpec.INSTANCE;
    }

    public static final FilterSpec highFilter() {
        return HighFilterSpec.INSTANCE;
    }

    public static final FilterSpec urgentFilter() {
        return UrgentFilterSpec.INSTANCE;
    }

    public static final FilterSpec hiddenFilter() {
        return HiddenFilterSpec.INSTANCE;
    }

    /**
     * Any TextType maps to TextFilterSpec whatever its details; the type-based converters below
     * follow the same one-type-to-one-spec pattern.
     */
    public static final FilterSpec toTextFilter(TextType textType) {
        Intrinsics.checkNotNull(textType, "<this>");
        return TextFilterSpec.INSTANCE;
    }

    public static final FilterSpec toNumberFilter(NumberType numberType) {
        Intrinsics.checkNotNull(numberType, "<this>");
        return NumberFilterSpec.INSTANCE;
    }

    public static final FilterSpec toDateFilter(DateType dateType) {
        Intrinsics.checkNotNull(dateType, "<this>");
        return DateFilterSpec.INSTANCE;
    }

    public static final FilterSpec toListFilter(ListType listType) {
        Intrinsics.checkNotNull(listType, "<this>");
        return ListFilterSpec.INSTANCE;
    }

    public static final FilterSpec toMapFilter(MapType mapType) {
        Intrinsics.checkNotNull(mapType, "<this>");
        return MapFilterSpec.INSTANCE;
    }

    public static final FilterSpec toSetFilter(SetType setType) {
        Intrinsics.checkNotNull(setType, "<this>");
        return SetFilterSpec.INSTANCE;
    }

    public static final FilterSpec toRangeFilter(RangeType rangeType) {
        Intrinsics.checkNotNull(rangeType, "<this>");
        return RangeFilterSpec.INSTANCE;
    }

    public static final FilterSpec toBoolFilter(BooleanType booleanType) {
        Intrinsics.checkNotNull(booleanType, "<this>");
        return BoolFilterSpec.INSTANCE;
    }

    public static final FilterSpec toEnumFilter(EnumType enumType) {
        Intrinsics.checkNotNull(enumType, "<this>");
        return EnumFilterSpec.INSTANCE;
    }

    /**
     * Takes the nested BlobValue.BlobType rather than a top-level type, but behaves like the
     * others.
     */
    public static final FilterSpec toBlobFilter(BlobValue.BlobType blobType) {
        Intrinsics.checkNotNull(blobType, "<this>");
        return BlobFilterSpec.INSTANCE;
    }

    /**
     * For numeric values the spec depends only on which wrapper is passed: an IntFilter gives
     * IntFilterSpec, a LongFilter LongFilterSpec and a FloatFilter FloatFilterSpec, never the
     * general NumberFilterSpec, which only toNumberFilter returns.
     */
    public static final FilterSpec toIntFilter(IntValue.IntFilter intFilter) {
        Intrinsics.checkNotNull(intFilter, "<this>");
        return IntFilterSpec.INSTANCE;
    }

    public static final FilterSpec toLongFilter(LongValue.LongFilter longFilter) {
        Intrinsics.checkNotNull(longFilter, "<this>");
        return LongFilterSpec.INSTANCE;
    }

    /**
     * Like the rest, a null FloatFilter fails at the check before the return.
     */
    public static final FilterSpec toFloatFilter(FloatValue.FloatFilter floatFilter) {
        Intrinsics.checkNotNull(floatFilter, "<this>");
        return FloatFilterSpec.INSTANCE;
    }
}
