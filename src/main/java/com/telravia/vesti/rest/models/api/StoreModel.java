package com.telravia.vesti.rest.models.api;

public class StoreModel extends ResultModel {
}
